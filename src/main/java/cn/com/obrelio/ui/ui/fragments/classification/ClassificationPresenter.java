package cn.com.obrelio.ui.ui.fragments.classification;

import cn.com.obrelio.ui.model.DataManager;
import cn.com.obrelio.ui.newbase.RxPresenter;

import javax.inject.Inject;

/**
 * Presenter of the mall tab. The mall is a web page that loads and refreshes itself, so there is nothing to fetch.
 */
public class ClassificationPresenter extends RxPresenter<ClassificationContract.View>
        implements ClassificationContract.Presenter {
    private DataManager mDataManager;

    @Inject
    public ClassificationPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    /**
     * Left empty: a refresh from the view has no effect here.
     */
    @Override
    public void onRefresh() {
    }
}
