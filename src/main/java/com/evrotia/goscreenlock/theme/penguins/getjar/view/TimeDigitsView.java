/*
 * Shows a time string such as "09:05 AM" or "21:30" as a row of images: two digits, a separator,
 * two digits and an AM/PM marker. The constructor builds the six ImageViews in that order. setTime
 * then picks each image by resource name, formed from prefix plus a suffix. Any digit set works if
 * it has resources named <prefix>_0 to <prefix>_9, <prefix>_dot and the am/pm variants.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;

public final class TimeDigitsView extends LinearLayout {
    /**
     * setTime expects strings in these patterns: five characters with the separator at index 2,
     * optionally followed by an AM/PM marker.
     */
    public static String[] timeFormats = {"hh:mm a", "kk:mm"};
    private Context context;
    /**
     * Stem of every image name, as in "<prefix>_7" or "<prefix>_dot".
     */
    private String prefix;
    private ImageView firstDigit;
    private ImageView secondDigit;
    private ImageView fourthDigit;
    private ImageView fifthDigit;
    private ImageView separator;
    private ImageView ampmImage;

    private boolean isChinese = false;

    public TimeDigitsView(Context context, String prefix) {
        super(context);
        this.context = context;
        // Read once here, so a later locale change does not switch the AM/PM images.
        isChinese = DisplayUtils.isChineseLocale(context);
        this.prefix = prefix;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.LEFT);
        firstDigit = new ImageView(this.context);
        firstDigit.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(firstDigit);
        secondDigit = new ImageView(this.context);
        secondDigit.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(secondDigit);
        separator = new ImageView(this.context);
        separator.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(separator);
        fourthDigit = new ImageView(this.context);
        fourthDigit.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(fourthDigit);
        fifthDigit = new ImageView(this.context);
        fifthDigit.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(fifthDigit);
        ampmImage = new ImageView(this.context);
        ampmImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(ampmImage);

        // All six images share this one LayoutParams object, so changing it later affects every
        // one of them.
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        if (firstDigit != null) {
            firstDigit.setLayoutParams(params);
        }
        if (secondDigit != null) {
            secondDigit.setLayoutParams(params);
        }
        if (separator != null) {
            separator.setLayoutParams(params);
        }
        if (fourthDigit != null) {
            fourthDigit.setLayoutParams(params);
        }
        if (fifthDigit != null) {
            fifthDigit.setLayoutParams(params);
        }
        if (ampmImage != null) {
            ampmImage.setLayoutParams(params);
        }
    }

    public final void setTime(String time) {
        if (time != null) {
            try {
                // Each position is updated only if the string reaches it, so a shorter string
                // leaves later images as the previous call set them.
                if (time.length() > 0) {
                    // Each digit becomes a number by subtracting '0', so only the characters '0'
                    // to '9' give the names <prefix>_0 to <prefix>_9.
                    int digit = time.charAt(0) - '0';
                    if (firstDigit != null) {
                        firstDigit.setImageResource(DisplayUtils.getResourceId(context, prefix + "_" + digit));
                    }
                }
                if (time.length() >= 2) {
                    int digit = time.charAt(1) - '0';
                    if (secondDigit != null) {
                        secondDigit.setImageResource(DisplayUtils.getResourceId(context, prefix + "_" + digit));
                    }
                }
                // The separator character itself is never read: any third character shows
                // <prefix>_dot.
                if (time.length() >= 3) {
                    if (separator != null) {
                        separator.setImageResource(DisplayUtils.getResourceId(context, prefix + "_dot"));
                    }
                }
                if (time.length() >= 4) {
                    int digit = time.charAt(3) - '0';
                    if (fourthDigit != null) {
                        fourthDigit.setImageResource(DisplayUtils.getResourceId(context, prefix + "_" + digit));
                    }
                }
                if (time.length() >= 5) {
                    int digit = time.charAt(4) - '0';
                    if (fifthDigit != null) {
                        fifthDigit.setImageResource(DisplayUtils.getResourceId(context, prefix + "_" + digit));
                    }
                }
                // Strings of six or more characters are searched for "am" or "pm" in any case. For
                // example, "09:05 AM" shows <prefix>_am, or <prefix>_am_cn in a Chinese locale.
                if (time.length() >= 6) {
                    if (ampmImage != null) {
                        if (time.toLowerCase().contains("am")) {
                            if (isChinese) {
                                ampmImage.setImageResource(DisplayUtils.getResourceId(context, prefix + "_am_cn"));
                            } else {
                                ampmImage.setImageResource(DisplayUtils.getResourceId(context, prefix + "_am"));
                            }
                            ampmImage.setVisibility(View.VISIBLE);
                        } else if (time.toLowerCase().contains("pm")) {
                            if (isChinese) {
                                ampmImage.setImageResource(DisplayUtils.getResourceId(context, prefix + "_pm_cn"));
                            } else {
                                ampmImage.setImageResource(DisplayUtils.getResourceId(context, prefix + "_pm"));
                            }
                            ampmImage.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the marker's space, so the row
                            // keeps its width.
                            ampmImage.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // 24-hour strings such as "21:30" are five characters long and land here.
                    ampmImage.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                // A failure part-way leaves the images set before it in place.
                e.printStackTrace();
            }
        }
    }
}
