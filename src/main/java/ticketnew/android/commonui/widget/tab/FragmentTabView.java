/*
 * Shows one fragment at a time inside this frame by hiding the previous one and showing or adding
 * the next; there is no swipe support. The host calls setAdapter once, optionally setAnimation,
 * then setCurrentItem. The view tracks the index, and the adapter tracks the current fragment and
 * runs the FragmentManager transaction. Fragments are found again by a tag built from this view's
 * id and the index, so the view needs an id, and reselecting an index reuses its fragment.
 */
package ticketnew.android.commonui.widget.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ticketnew.android.utils.LogUtils;

/**
 * Tab切换控件，不支持手势操作。
 * 提供getCurrentFragment方法、onParentHiddenChanged方法，基于FragmentManager的transaction机制切换Fragment
 */

public class FragmentTabView extends FrameLayout {

    /**
     * Set to -1 by setAdapter to mean nothing is shown yet, so the first setCurrentItem(0) still
     * runs.
     */
    private int currentIndex;

    private FragmentBaseTabViewAdapter adapter;

    public FragmentTabView(Context context) {
        super(context);
    }

    public FragmentTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FragmentBaseTabViewAdapter getAdapter() {
        return adapter;
    }

    public void setAnimation(int animationIn, int animationOut) {
        if (adapter == null) {
            throw new IllegalArgumentException("adapter is not set yet.");
        }
        adapter.setAnimation(animationIn, animationOut);
    }

    /**
     * The adapter can be set only once: a second call throws, and null is ignored.
     */
    public void setAdapter(FragmentBaseTabViewAdapter adapter) {
        if (this.adapter != null) {
            throw new IllegalArgumentException("adapter is set yet.");
        } else if (adapter == null) {
            return;
        }
        this.adapter = adapter;
        currentIndex = -1;
    }

    public void setCurrentItem(int index) {
        // Needs setAdapter first. Out-of-range indexes are ignored, and asking for the index
        // already shown does nothing.
        if (index < 0 || index >= adapter.getCount()) {
            return;
        }
        if (currentIndex != index) {
            currentIndex = index;
            adapter.instantiateItem(this, index);
        }
    }

    /**
     * smooth is ignored; only setAnimation affects how the switch looks.
     */
    public void setCurrentItem(int index, boolean smooth) {
        this.setCurrentItem(index);
    }

    public int getCurrentItem() {
        return currentIndex;
    }

    public Fragment getCurrentFragment() {
        if (adapter == null) {
            throw new IllegalArgumentException("adapter is not set yet.");
        }
        return adapter.getCurrentFragment();
    }

    public void onParentHiddenChanged(boolean hidden) {
        if (adapter == null) {
            throw new IllegalArgumentException("adapter is not set yet.");
        }
        adapter.onParentHiddenChanged(hidden);
    }

    public static abstract class FragmentBaseTabViewAdapter {

        protected static final String TAG = "FragBaseTabVAdapter";

        protected final FragmentManager mFragmentManager;

        protected int animationIn;
        protected int animationOut;

        public FragmentBaseTabViewAdapter(FragmentManager fm) {
            mFragmentManager = fm;
        }

        /**
         * The tag is unique per container and position, e.g. view id 100 and index 2 give
         * "android:switcher:100:2".
         */
        protected String makeFragmentName(int viewId, int index) {
            return "android:switcher:" + viewId + ":" + index;
        }

        public void setAnimation(int animationIn, int animationOut) {
            this.animationIn = animationIn;
            this.animationOut = animationOut;
        }

        public abstract int getCount();

        public abstract Fragment getItem(int position);

        public abstract Fragment getCurrentFragment();

        public abstract Object instantiateItem(View container, int position);

        public abstract void onParentHiddenChanged(boolean hidden);

    }

    public static abstract class FragmentStateTabViewAdapter extends FragmentBaseTabViewAdapter {

        private Fragment currentFragment;

        public FragmentStateTabViewAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * 初始化一个新Fragment或者显示已有的Fragment，并返回
         */
        @Override
        public Object instantiateItem(View container, int position) {
            // A single transaction hides the old fragment and shows or adds the new one, so the
            // swap is applied as one step.
            FragmentTransaction ft = mFragmentManager.beginTransaction();

            if (currentFragment != null) {
                ft.hide(currentFragment);
            }

            LogUtils.logDebug(TAG, "animationIn=" + animationIn + ",animationOut=" + animationOut);
            // Custom animations apply only when both ids are non-zero; the default 0 means no
            // animation.
            if (animationIn != 0 && animationOut != 0) {
                ft.setCustomAnimations(animationIn, animationOut);
            }

            final String name = makeFragmentName(container.getId(), position);
            LogUtils.logDebug(TAG, "makeFragmentName name=" + name);

            Fragment fragment = mFragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                LogUtils.logDebug(TAG, "show item #" + position + ": f=" + fragment);
                ft.show(fragment);
            } else {
                // 对象未创建时，先创建对应的Fragment 对象
                fragment = getItem(position);
                LogUtils.logDebug(TAG, "Adding item #" + position + ": f=" + fragment);

                // The isAdded check stops a fragment from getItem that is already attached from
                // being added a second time.
                if (!fragment.isAdded()) {
                    ft.add(container.getId(), fragment, name);
                }
            }

            // commitAllowingStateLoss does not throw if the host state was already saved, but this
            // switch may then be lost on restore.
            ft.commitAllowingStateLoss();
            currentFragment = fragment;
            return fragment;

        }

        @Override
        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public void onParentHiddenChanged(boolean hidden) {
            // Forwards the parent's visibility change only to the showing fragment, since the
            // others are already hidden.
            if (currentFragment != null) {
                currentFragment.onHiddenChanged(hidden);
            }
        }
    }

}
