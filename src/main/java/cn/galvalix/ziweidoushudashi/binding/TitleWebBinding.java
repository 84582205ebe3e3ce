/*
 * Adds the web view to the title-bar setup that TitledBinding provides.
 */
package cn.galvalix.ziweidoushudashi.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.webkit.WebView;

import cn.galvalix.ziweidoushudashi.R;

/** Binding for R.layout.activity_title_web: the title bar over the web view. */
public class TitleWebBinding extends TitledBinding {
    public final WebView webView;

    public TitleWebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.webView);
        // Uses slot 2, since slot 1 is the title bar.
        webView = (WebView) views[2];
    }
}
