package cn.com.obrelio.ui.model.bean;

/**
 * Element type of the list that screens hand to their presenters. No caller reads a member.
 */
public class LoginBean {
}
