/*
 * Small text helpers: emptiness test, two-decimal rounding, month formatting and placing an icon
 * beside a TextView's text.
 */
package ren.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {
    public static boolean isEmpty(String str) {
        // null, blank text and the text "null" all count as empty, so "  " and "null" both give
        // true.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /** 保留两位小数，如 "12.5" -> "12.50"；不是数字时原样返回 */
    public static String getTwoDouble(String value) {
        if (isEmpty(value)) return "0.00";
        try {
            // Rounds half up on the decimal text, so "12.345" gives "12.35" and "2.005" gives
            // "2.01"; toPlainString keeps exponent form out of the result.
            return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static double actionDouble(double value) {
        // Rounds the double's exact binary value half up to two places, for example 3.14159 gives
        // 3.14.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** yyyy-MM (the month that TradeAllAc shows and asks for) */
    public static String ConverToString(Date date) {
        // A new formatter is built each call, using the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    /** side 4: 图标在文字右侧；其它值：左侧 */
    public static void setTextViewDraw(Context context, TextView textView, int drawableRes, int side) {
        Drawable d = context.getDrawable(drawableRes);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first or the icon would not show.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        // Top and bottom are cleared and the unused side is set to null, replacing any earlier
        // icons.
        textView.setCompoundDrawables(side == 4 ? null : d, null, side == 4 ? d : null, null);
    }
}
