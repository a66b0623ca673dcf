/*
 * Builds and shows a centered image banner with a close button; tapping the image opens clickUrl.
 * Configure it through the chained setters before show(). Each show() rebuilds the builder, views
 * and dialog from scratch and loads the image URL derived from bannerType. Every dismissal path
 * ends in onDismiss, which drops the views, builder, dialog and listener and notifies the
 * BannerDismissListener. context and clickUrl are package-visible so the two click listeners can
 * read them.
 */
package ticketnew.android.ui.film.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import ticketnew.android.commonui.widget.common.UrlImageView;
import ticketnew.android.ui.R;
import ticketnew.android.utils.ImageUrls;

public class BannerDialog implements DialogInterface.OnDismissListener {
    private AlertDialog.Builder dialogBuilder;
    private View bannerView;
    private ImageView closeButton;
    private UrlImageView bannerImage;
    private AlertDialog dialog;
    /**
     * Guards dismiss() so that dialog.dismiss runs at most once per showing; show() resets it.
     */
    private boolean dismissed = false;
    private BannerDismissListener dismissListener;
    private String bannerType;
    /**
     * Package-visible so BannerClickListener can navigate with them.
     */
    Context context;
    String clickUrl;

    public BannerDialog(Context context) {
        this.context = context;
    }

    public BannerDialog setBannerType(String bannerType) {
        this.bannerType = bannerType;
        return this;
    }

    public BannerDialog setClickUrl(String clickUrl){
        this.clickUrl = clickUrl;
        return this;
    }

    public void show() {
        // Reset so an instance shown again can be dismissed again.
        dismissed = false;
        build();
        dialog.show();
    }

    /**
     * The order matters. initViews creates bannerView and bannerImage, which loadBanner reads, and
     * dialogBuilder, from which configureDialog creates the dialog.
     */
    private void build() {
        initViews();
        loadBanner();
        configureDialog();
    }

    private void configureDialog() {
        dialog = dialogBuilder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.CENTER;
        window.setAttributes(attrs);
        // A touch outside the window closes the banner and still reaches onDismiss through the
        // listener set next.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);
    }

    private void initViews() {
        dialogBuilder = new AlertDialog.Builder(context, R.style.TooltipDialog);
        dialogBuilder.setCancelable(false);
        bannerView = LayoutInflater.from(context).inflate(R.layout.dialog_banner, null);
        bannerImage = (UrlImageView) bannerView.findViewById(R.id.banner_container);
        closeButton = (ImageView) bannerView.findViewById(R.id.banner_close);
        dialogBuilder.setView(bannerView);
        closeButton.setOnClickListener(new BannerCloseListener(BannerDialog.this));
        bannerImage.setOnClickListener(new BannerClickListener(BannerDialog.this));
    }

    /**
     * Requires initViews to have run, since it reads bannerView and bannerImage.
     */
    public BannerDialog loadBanner() {
        String url = ImageUrls.getImageUrl(bannerView, bannerType);
        bannerImage.setUrl(url);
        return this;
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        // dialog is null before the first show and after onDismiss has cleared it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs for any dismissal, including touches outside the window. It marks the instance
        // dismissed so a later dismiss() does nothing. The listener is notified once and then
        // cleared.
        dismissed = true;
        bannerView = null;
        if (dismissListener != null) {
            dismissListener.onBannerDismissed(this);
        }
        dismissListener = null;
        dialogBuilder = null;
        dialog = null;
    }

    public BannerDialog setDismissListener(BannerDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public interface BannerDismissListener {
        public void onBannerDismissed(BannerDialog bannerDialog);
    }
}
