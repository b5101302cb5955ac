// Stands in for androidx.emoji2:emoji2-views (EmojiTextView), which the Maven registry here does not serve.
package androidx.emoji2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public class EmojiTextView extends TextView {
    public EmojiTextView(Context context) {
        this(context, null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EmojiTextViewHelper helper = new EmojiTextViewHelper(this);
        setFilters(helper.getFilters(getFilters()));
        helper.updateTransformationMethod();
    }
}
