// Stand-in for search-dialog's StringsHelper: colours, in the text, the longest common subsequence it shares with the search text.
package ir.mirrajabi.searchdialog;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class StringsHelper {
    public static SpannableStringBuilder highlightLCS(String text, String textToBold, int highlightColor) {
        SpannableStringBuilder result = new SpannableStringBuilder(text);
        if (text == null || textToBold == null || textToBold.isEmpty()) return result;
        String a = text.toLowerCase(), b = textToBold.toLowerCase();
        // lcs[i][j]: length of the longest common subsequence of a[i..] and b[j..]
        int[][] lcs = new int[a.length() + 1][b.length() + 1];
        for (int i = a.length() - 1; i >= 0; i--)
            for (int j = b.length() - 1; j >= 0; j--)
                lcs[i][j] = a.charAt(i) == b.charAt(j) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
        for (int i = 0, j = 0; i < a.length() && j < b.length(); ) {
            if (a.charAt(i) == b.charAt(j)) {
                result.setSpan(new ForegroundColorSpan(highlightColor), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i++;
                j++;
            } else if (lcs[i + 1][j] >= lcs[i][j + 1]) {
                i++;
            } else {
                j++;
            }
        }
        return result;
    }
}
