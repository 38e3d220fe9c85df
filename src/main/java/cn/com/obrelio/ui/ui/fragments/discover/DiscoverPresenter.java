/*
 * Receives the DataManager through constructor injection and keeps it for the discover screen;
 * beyond the constructor it declares no methods, only fields.
 */
package cn.com.obrelio.ui.ui.fragments.discover;

import cn.com.obrelio.ui.model.DataManager;
import cn.com.obrelio.ui.newbase.RxPresenter;

import javax.inject.Inject;

public class DiscoverPresenter extends RxPresenter<DiscoverContract.View>
                                      implements DiscoverContract.Presenter {
    private DataManager mDataManager;
    final String catalogId = "402834815584e463015584e53843000b";
    @Inject
    public DiscoverPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }
    int max=90;
    int min=1;
}
