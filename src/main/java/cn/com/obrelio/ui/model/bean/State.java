package cn.com.obrelio.ui.model.bean;

/**
 * Plain result with only a code and a message; any payload is dropped.
 */
public class State {

    /**
     * Any reply can be read as State, since only code and message are mapped.
     */
    public int code;
    public String message;
}
