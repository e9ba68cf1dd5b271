/*
 * Stand-in for the design support library's TabLayout, which no registry reached here serves: a
 * HorizontalScrollView whose first child is the LinearLayout strip that holds the tabs, as
 * Util.reduceMarginsInTabs expects. Constructors only.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class TabLayout extends HorizontalScrollView {
    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        // Tab styling attributes are ignored here, unlike the library's TabLayout.
        super(context, attrs);
        addView(new LinearLayout(context));
    }
}
