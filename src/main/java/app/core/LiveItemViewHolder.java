/*
 * Binds a list item to a card view in one of two layouts. A live-type item that is not currently
 * live shows only its title, plus a status view telling when it last went live. Any other item is
 * bound fully through ItemCardBinder, and its status view is hidden. The last-live time comes from
 * the item's misc data under last_live_timestamp and is read as seconds.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.PUtil;
import com.raldavex.collections.MapEx;

import java.util.Calendar;
import java.util.Date;

public class LiveItemViewHolder {

    public final ItemCardBinder cardBinder;

    public final View itemView;

    public final TextView liveTimeText;
    public final View cardContent;
    public final View liveStatusView;

    public LiveItemViewHolder(View rootView) {
        itemView = rootView;
        cardBinder = new ItemCardBinder(rootView);
        cardContent = rootView.findViewById(R.id.datetime);
        liveStatusView = rootView.findViewById(R.id.live_status_view);
        liveTimeText = rootView.findViewById(R.id.live_time_text);
    }

    /**
     * Both branches set the visibility of cardContent and liveStatusView, so a view that is
     * rebound switches cleanly between the two layouts.
     */
    public void bind(NFTVListItem item) {
        if (PUtil.isLiveType(item) && !PUtil.isLiveLiving(item)) {
            cardBinder.bindTitle(item.sTitle);
            cardContent.setVisibility(View.GONE);
            if (FP.empty(item.mMiscData)) {
                liveTimeText.setVisibility(View.GONE);
            } else {
                String liveTime = MapEx.get(item.mMiscData, "last_live_timestamp", "");
                if (FP.empty(liveTime)) {
                    liveTimeText.setVisibility(View.GONE);
                } else {
                    // Text that cannot be parsed yields 0, which the next check treats like a
                    // missing timestamp, so the time text is hidden.
                    long lastLiveTimestamp = NumberParser.parseLongOr(liveTime, 0);
                    if (lastLiveTimestamp <= 0) {
                        liveTimeText.setVisibility(View.GONE);
                    } else {
                        // Converts seconds to the milliseconds that Date and the formats expect;
                        // for example, 90 becomes 90000.
                        lastLiveTimestamp = lastLiveTimestamp * 1000;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(System.currentTimeMillis()));
                        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
                        int currentYear = calendar.get(Calendar.YEAR);
                        String date;
                        calendar.setTime(new Date(lastLiveTimestamp));
                        int liveTimeDay = calendar.get(Calendar.DAY_OF_YEAR);
                        int liveYear = calendar.get(Calendar.YEAR);
                        // The format depends on how far the timestamp is from today. The same day
                        // of the same year uses todayFormat alone. The previous day of the year
                        // adds a yesterday prefix. Other days this year use thisYearFormat, and
                        // other years use otherYearFormat.
                        if (currentYear == liveYear) {
                            if (currentDay == liveTimeDay) {
                                date = DateFormats.todayFormat.format(lastLiveTimestamp);
                            } else if (liveTimeDay + 1 == currentDay) {
                                date = "昨天" + DateFormats.todayFormat.format(lastLiveTimestamp);
                            } else {
                                date = DateFormats.thisYearFormat.format(lastLiveTimestamp);
                            }
                        } else {
                            date = DateFormats.otherYearFormat.format(lastLiveTimestamp);
                        }
                        liveTimeText.setText(date + "在播");
                        liveTimeText.setVisibility(View.VISIBLE);
                    }

                }
            }
            liveStatusView.setVisibility(View.VISIBLE);
        } else {
            cardBinder.bindData(item);
            cardContent.setVisibility(View.VISIBLE);
            liveStatusView.setVisibility(View.GONE);
        }
    }
}
