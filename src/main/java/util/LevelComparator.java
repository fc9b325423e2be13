package util;

import com.jalsario.relax.color.model.Level;

import java.util.Comparator;

/**
 * Newest level first. File names start with their yyyy.MM.dd_HH.mm.ss.SSS date, so the greater
 * name is the newer level.
 */
public class LevelComparator implements Comparator<Level> {

    @Override
    public int compare(Level level1, Level level2) {
        return level2.getFileName().compareTo(level1.getFileName());
    }
}
