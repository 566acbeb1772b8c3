/*
 * A card that promotes one other app. setApps shows the app's name, title and image, and labels
 * the button Open or a download prompt depending on whether the app is installed. A tap on the
 * button or anywhere on the card goes through onButtonActionClick, which launches the installed
 * app or otherwise opens its Play Store page. setApps must be called before any tap, because every
 * click path reads the apps field.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.Apps;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MoreAppsItem extends CardView implements View.OnClickListener {

    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.title)
    TextView textView;
    @Bind(R.id.buttonAction)
    Button buttonAction;
    @Bind(R.id.name)
    TextView textViewName;

    Apps apps;

    public MoreAppsItem(Context context) {
        super(context);
    }

    public MoreAppsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreAppsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Marks the app as clicked and logs a link click with its package name. It then opens the Play
     * Store details page for that package, with referrer parameters added to the query.
     */
    private void openStoreLink() {
        apps.markClicked(getContext());
        JellyApp.trackEventWithAttributes(getContext(), "link click", new String[][]{{"link", apps.getPackageName()}});
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apps.getPackageName() + "&referrer=utm_source%3Dexamplevendor%26utm_medium%3Dcom.calrevel.bass"));
        getContext().startActivity(myIntent);
    }

    @OnClick(R.id.buttonAction)
    public void onButtonActionClick() {
        // Installation is checked again at tap time, so a card labelled before an install or
        // uninstall still takes the right action.
        if (apps.isInstalled(getContext())) {
            Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(apps.getPackageName());
            getContext().startActivity(launchIntent);
        } else {
            openStoreLink();
        }
    }

    @Override
    public void onClick(View v) {
        onButtonActionClick();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Taps anywhere on the card do the same thing as the action button.
        setOnClickListener(this);
    }

    public void setApps(Apps apps) {
        this.apps = apps;
        textViewName.setText(apps.getName());
        textView.setText(apps.getTitle());
        ImageLoader.getInstance().displayImage(apps.getFullImageUrl(), imageView);

        // The label and icon are chosen once per setApps call and are not refreshed if the install
        // state changes later.
        if (apps.isInstalled(getContext())) {
            buttonAction.setText(R.string.Open);
            buttonAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_open_app_selector, 0, 0, 0);
        } else {
            buttonAction.setText(R.string.Free_download_tuner);
            buttonAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_get_app_selector, 0, 0, 0);
        }
    }
}
