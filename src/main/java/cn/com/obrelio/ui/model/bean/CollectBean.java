/*
 * Has no fields, so instances carry no state of their own.
 */
package cn.com.obrelio.ui.model.bean;

public class CollectBean {
}
