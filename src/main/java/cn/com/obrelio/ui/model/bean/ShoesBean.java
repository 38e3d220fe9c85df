package cn.com.obrelio.ui.model.bean;

/**
 * Reply of the shop search route as ShoeService declares it; it is the same route and reply as
 * ShopsBean.
 */
public class ShoesBean extends ShopsBean {
}
