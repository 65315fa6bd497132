/*
 * A text view that fakes letter spacing. It stores the caller's text, puts a non-breaking space
 * between characters and widens or narrows each inserted space with a horizontal scale span. Every
 * setText and setSpacing call rebuilds the spaced text from the stored original, and getText
 * returns that original rather than the displayed string.
 */
package life.com.by.tvplus.Views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewLetterSpacing extends AppCompatTextView
{
    private float spacing = 0;
    // Assigned by the super constructor's setText call, so it has no initializer
    private CharSequence text;

    public TextViewLetterSpacing(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public float getSpacing()
    {
        return this.spacing;
    }

    public void setSpacing(float spacing)
    {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public CharSequence getText()
    {
        return this.text;
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        this.text = text;
        applySpacing();
    }

    // Puts a non-breaking space between characters and scales each one by the spacing
    private void applySpacing()
    {
        if (this.text == null) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.text.length(); i++)
        {
            builder.append(this.text.charAt(i));
            if (i + 1 < this.text.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // The spaces sit at odd indices: "abc" becomes "a b c" of length 5, with spans at 1
            // and 3. With spacing 0 each space is scaled by 0.1; with spacing 9 it is scaled by
            // 1.0.
            for (int i = 1; i < builder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
