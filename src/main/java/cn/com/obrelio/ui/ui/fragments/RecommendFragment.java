package cn.com.obrelio.ui.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obrelio.ui.presenter.RecommendPresenter;
import cn.com.obrelio.ui.ui.view.RecommendView;

/**
 * The main screen's home tab: the recommend page and its presenter, which loads the page as it is made.
 */
public class RecommendFragment extends Fragment {
    /**
     * Public so the page can be reached from outside; null until onCreateView has run.
     */
    public RecommendView recommendView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recommendView = new RecommendView(getActivity());
        // Made with the view, so the page loads as soon as it is made.
        new RecommendPresenter(recommendView);
        return recommendView;
    }
}
