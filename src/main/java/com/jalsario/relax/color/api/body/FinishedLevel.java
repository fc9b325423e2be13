/*
 * One finished level in a sync request: the level's file name and its finish time.
 */
package com.jalsario.relax.color.api.body;

import java.util.Objects;

public class FinishedLevel {

    private String filename;
    private long finishTime;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries are equal only when both the file name and the finish time match, so one
        // level finished at two times counts as two entries in a set; hashCode uses the same two
        // fields.
        if (!(o instanceof FinishedLevel)) {
            return false;
        }
        FinishedLevel other = (FinishedLevel) o;
        return finishTime == other.finishTime && Objects.equals(filename, other.filename);
    }

    @Override
    public int hashCode() {
        return Objects.hash(filename, finishTime);
    }
}
