/*
 * Drives a mixed RecyclerView list whose items are month header strings or DailyLevel days.
 * getItemViewType sorts each item into one of three types, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder picks the bind call by the holder's class. The
 * item at each position must therefore match the type chosen for it.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsario.relax.color.R;
import com.jalsario.relax.color.model.DailyLevel;
import com.jalsario.relax.color.ui.adapter.view_holder.DailyColoringViewHolder;
import com.jalsario.relax.color.ui.adapter.view_holder.MonthViewHolder;
import com.jalsario.relax.color.ui.adapter.view_holder.TodayColoringViewHolder;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;

/**
 * The daily tab's list: a String is a yyyy.MM month header, a DailyLevel a day, shown as the large
 * card when it is today's.
 */
public class DailyLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MONTH = 0;
    private static final int TYPE_DAY = 1;
    private static final int TYPE_TODAY = 2;

    /**
     * Elements are Objects: anything other than a String must be a DailyLevel, or the cast in
     * getItemViewType fails.
     */
    private final List<Object> items;

    public DailyLevelAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof String) {
            return TYPE_MONTH;
        }
        // A day whose isToday is true gets the larger today card; every other day uses the daily
        // layout.
        return ((DailyLevel) item).isToday() ? TYPE_TODAY : TYPE_DAY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_MONTH) {
            // Each MonthViewHolder receives the default locale's month names and the current
            // calendar year, read once when that holder is created.
            return new MonthViewHolder(inflater.inflate(R.layout.item_month, parent, false),
                    new DateFormatSymbols().getMonths(), Calendar.getInstance().get(Calendar.YEAR));
        } else if (viewType == TYPE_TODAY) {
            return new TodayColoringViewHolder(inflater.inflate(R.layout.item_today_coloring, parent, false));
        }
        return new DailyColoringViewHolder(inflater.inflate(R.layout.item_daily_coloring, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // Dispatch is by holder class, not view type. RecyclerView only binds a holder to a
        // position of the type it was made for, so each cast matches the item.
        if (holder instanceof MonthViewHolder) {
            ((MonthViewHolder) holder).bind((String) item);
        } else if (holder instanceof TodayColoringViewHolder) {
            ((TodayColoringViewHolder) holder).bind((DailyLevel) item);
        } else {
            ((DailyColoringViewHolder) holder).bind((DailyLevel) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
