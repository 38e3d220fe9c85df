package cn.com.obrelio.ui.newbase;

public interface BaseView {

    /**
     * 显示错误信息
     * @param msg
     */
    void showErrorMsg(String msg);

    /**
     * 使用夜间模式
     * @param isNight
     */
    void useNightMode(boolean isNight);

    /**
     * 显示加载状态
     */
    void stateLoading();

    /**
     * 显示加载出错状态
     */
    void stateError();

    /**
     * Together with stateLoading and stateError, these make up the four load states a view can
     * show.
     */
    void stateEmpty();

    void stateMain();

}
