/*
 * Refreshes the owner's date text at the moment the fade turns around, while the text is fully
 * transparent, and then sets dateReady.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.view.animation.Animation;

import com.evrotia.goscreenlock.theme.penguins.getjar.R;
import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;

final class DateUpdateListener implements Animation.AnimationListener {
	final DateFadeStarter starter;

	DateUpdateListener(DateFadeStarter dateFadeStarter) {
		this.starter = dateFadeStarter;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// time.month counts from zero. It is shown plus one in the Chinese form and used directly
		// as the mouth_array index otherwise.
		starter.owner.time.setToNow();
        if (DisplayUtils.isChineseLocale(starter.owner.getContext())) {
            // Chinese form: month 0 and monthDay 5 give "1月5日 " followed by the week_array entry
            // for weekDay.
            starter.owner.dateText.setText((starter.owner.time.month + 1)
                    + "月" + starter.owner.time.monthDay + "日 "
                    + starter.owner.getContext().getResources().getStringArray(R.array.week_array)[starter.owner.time.weekDay]);
        } else {
        	
            StringBuilder stringBuilder = new StringBuilder();
            // Other locales get weekday, a comma, the month name and the day, e.g. "<weekday>,
            // <month> 5".
            stringBuilder.append(starter.owner.getContext().getResources().getStringArray(R.array.week_array)[starter.owner.time.weekDay])
                    .append(", ")
                    .append(starter.owner.getContext().getResources().getStringArray(R.array.mouth_array)[starter.owner.time.month])
                    .append(" ").append(starter.owner.time.monthDay);
            starter.owner.dateText.setText(stringBuilder.toString());
        }
		
		starter.owner.dateReady = true;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
