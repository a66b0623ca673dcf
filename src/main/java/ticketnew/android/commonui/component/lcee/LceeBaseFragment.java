/*
 * Binds a presenter to a coordinator fragment. onCreate builds the presenter through
 * createPresenter and attaches this fragment as its view. onCreateView tells the presenter the
 * layout is ready, and onDestroy detaches it.
 */
package ticketnew.android.commonui.component.lcee;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ticketnew.android.commonui.component.fragment.BaseCoordinatorFragment;

public abstract class LceeBaseFragment<P extends LceeBasePresenter> extends BaseCoordinatorFragment implements ILceeView{
    private static final String TAG = LceeBaseFragment.class.getSimpleName();

    public P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter == null) {
            // createPresenter must return non-null, because onCreateView and onDestroy use
            // presenter without checking it.
            throw new IllegalArgumentException("presenter is null");
        }
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super has built the toolbar and content, so the presenter may call view
        // methods that touch the layout.
        presenter.onViewInited();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching in onDestroy rather than per view keeps the presenter attached across view
        // recreation.
        presenter.detachView();
    }

    protected abstract P createPresenter();
}
