/*
 * A TextView that always applies the typeface from ChatUtils.loadFont.
 */
package in.telvevio.ltcagro.utility;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewFontAwesome extends TextView
{
    public TextViewFontAwesome(Context context)
    {
        // Built from code, so there are no attributes and the default text colour is kept.
        super(context);
        setTypeface(ChatUtils.loadFont(context));
    }

    public TextViewFontAwesome(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        setTypeface(ChatUtils.loadFont(context));
        // Layouts that omit android:textColor get white text; a colour given only through a style
        // or theme is still replaced, since this runs after the superclass has applied it.
        if(attributeset.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null)
            setTextColor(Color.WHITE);
    }

    public TextViewFontAwesome(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        setTypeface(ChatUtils.loadFont(context));
        if(attributeset.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null)
            setTextColor(Color.WHITE);
    }
}
