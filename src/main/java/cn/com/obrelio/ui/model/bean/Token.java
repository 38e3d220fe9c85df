package cn.com.obrelio.ui.model.bean;

/**
 * Reply of a password login: the token and the user id, with snake_case field names matching the
 * payload keys.
 */
public class Token {

    /**
     * Renaming these to camelCase would stop Gson from filling them.
     */
    public String id_token;
    public int user_id;
}
