/*
 * Loading screen that shows a hint and a looping frame animation in an ImageView. When a
 * process-wide shared animation has been set, the first resume copies it frame by frame into this
 * instance's own animation; otherwise a default drawable loaded at view creation is used. Resuming
 * starts the chosen animation and resets the hint and background to the ChangerProperty defaults,
 * and pausing stops whatever AnimationDrawable the image holds.
 */
package ticketnew.android.commonui.component.statemanager.state;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ticketnew.android.commonui.R;
import ticketnew.android.utils.LogUtils;

/**
 * 加载框管理，需要设置animation,默认如果没有设置，使用R.drawable.statemanager_loading
 * 如果都找不到，将不会显示动画(静止的/透明的)
 */
public class LoadingState extends BaseState<LoadingState.ChangerProperty> {

	public static final String STATE = "LoadingState";
    private static final String TAG = "LoadingState";

	private AnimationDrawable defaultAnimation;
	private AnimationDrawable frameAnimation;

	private TextView hintView;

	/**
	 * This is static, so setting it affects every LoadingState that has not yet built its
	 * frameAnimation.
	 */
	private static AnimationDrawable sharedAnimation;

	/**
	 * 设置共享的动画
	 * 
	 * @param animation
	 */
	public static void setAnimationDrawable(AnimationDrawable animation) {
		LoadingState.sharedAnimation = animation;
	}

    @Override
    protected int getLayoutId() {
        TypedArray a = context.obtainStyledAttributes(
                new int[]{R.attr.statemanager_loading_layout});
        int id = a.getResourceId(0, R.layout.statemanager_loading);
        a.recycle();
        return id;
    }

	@Override
	protected void onViewCreated(View stateView) {
		hintView = (TextView) stateView.findViewById(R.id.statemanager_subhint);
        if (defaultAnimation == null) {
            // The cast expects the default loading drawable to be an AnimationDrawable; it is
            // loaded at most once per instance.
            defaultAnimation = (AnimationDrawable) getContext().getResources()
                    .getDrawable(R.drawable.statemanager_loading);
        }
	}

	@Override
	public void setViewProperty(ChangerProperty property) {
		if (property == null) {
			return;
		}

		if (hintView != null) {
			if (property.hintVisiable) {
				if (!TextUtils.isEmpty(property.hint)) {
					hintView.setText(property.hint);
					hintView.setVisibility(View.VISIBLE);
				}
			} else {
				hintView.setVisibility(View.GONE);
			}
		}

		if (property.backgroundColor != 0) {
			stateView.setBackgroundColor(property.backgroundColor);
		}
	}

	@Override
	public void onStateResume() {
		super.onStateResume();
		ImageView imageView = (ImageView) stateView.findViewById(R.id.statemanager_loading);
		if (imageView == null) {
			return;
		}

		// The copy is built only once, so a shared animation set later does not replace an
		// existing frameAnimation.
		if (sharedAnimation != null && frameAnimation == null) {
			frameAnimation = new AnimationDrawable();
			frameAnimation.setOneShot(false);

			// 这个地方一帧一帧显示 图片
			for (int i = 0; i < sharedAnimation.getNumberOfFrames(); i++) {
				// Every frame gets 100 ms whatever the shared animation's own durations are; for
				// example, 12 frames loop every 1.2 s.
				frameAnimation.addFrame(sharedAnimation.getFrame(i), 100);
			}
		}
		// 资源解析问题请自行override as you need.
		try {
			AnimationDrawable animation = (frameAnimation == null) ? defaultAnimation
					: frameAnimation;
			if (animation == null) {
				return;
			}
			// The drawable is only assigned when the animation isn't already running; start() is
			// called in either case.
			if (!animation.isRunning()) {
				imageView.setImageDrawable(animation);
			}
			animation.start();

		} catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
		}
		// Defaults are re-applied on every resume, so a custom hint or background set earlier is
		// replaced by "Loading" on white.
		setViewProperty(new ChangerProperty());
	}

	@Override
	public void onStatePause() {
		super.onStatePause();

		ImageView imageView = (ImageView) stateView.findViewById(R.id.statemanager_loading);
		if (imageView == null) {
			return;
		}
		
		// 空指针处理
		if (imageView.getDrawable() == null) {
			return;
		}

		try {
			if (imageView.getDrawable() instanceof AnimationDrawable) {
				((AnimationDrawable) imageView.getDrawable()).stop();
			}
		} catch (Exception e) {
            LogUtils.logError(TAG, e.toString());
		}
	}

	@Override
	public String getState() {
		return STATE;
	}


	public static class ChangerProperty implements StateProperty {
		public String hint = "Loading";
		public boolean hintVisiable = true;
		/**
		 * White is nonzero, so setViewProperty applies it unless a caller sets the color to 0.
		 */
		public int backgroundColor = Color.WHITE;

		public ChangerProperty() {
		}

		public ChangerProperty setHint(String hint) {
			this.hint = hint;
			return this;
		}

		public ChangerProperty setHintVisiable(boolean visiable) {
			this.hintVisiable = visiable;
			return this;
		}

		public ChangerProperty setBackgroundColor(int color) {
			this.backgroundColor = color;
			return this;
		}

		@Override
		public String getState() {
			return STATE;
		}
	}

}
