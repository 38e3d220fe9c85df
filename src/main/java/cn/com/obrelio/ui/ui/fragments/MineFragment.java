/*
 * Builds a MineView, creates a MinePresenter with it and returns the view as the tab's content.
 * The fragment stores no reference to either, and each call to onCreateView makes a new pair.
 */
package cn.com.obrelio.ui.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obrelio.ui.presenter.MinePresenter;
import cn.com.obrelio.ui.ui.view.MineView;

/**
 * The main screen's mine tab: MineView with its MinePresenter.
 */
public class MineFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MineView mineView = new MineView(getActivity());
        new MinePresenter(mineView);
        return mineView;
    }
}
