/*
 * The view receives a UserWallet, a BalanceBean and an order's DataBean. balance takes its amount
 * as a double, while the order calls take prices as floats.
 */
package cn.com.obrelio.ui.presenter.contract;

import cn.com.obrelio.ui.base.BasePresenter;
import cn.com.obrelio.ui.base.BaseView;
import cn.com.obrelio.ui.model.bean.BalanceBean;
import cn.com.obrelio.ui.model.bean.JstnOrderBean;
import cn.com.obrelio.ui.model.bean.UserWallet;

public interface WalletContract {
    interface View extends BaseView<WalletContract.Presenter> {
        void setUserWallt(UserWallet userWallet);
        void balanceSuccess(BalanceBean balanceBean);
        void jstn_order_success(JstnOrderBean.DataBean data);
    }
    interface Presenter extends BasePresenter {
        void userWallet();
        void balance(int memberId,double change,String cipher,int type);
        /**
         * goodsSku is typed as Object, so the compiler does not check what is passed. The other
         * arguments are strings and ints besides the float price.
         */
        void jstn_orders(String orderNo, float price, String buyer_name, String buyer_email, Object goodsSku, String address,int buyQuantity, int goodsId, int shopId);
        void jstn_pay_orders(float price, int payType, int shopId);
    }
}
