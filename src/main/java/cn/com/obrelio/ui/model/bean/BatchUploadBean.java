/*
 * Declares no fields, so an instance holds no data of its own.
 */
package cn.com.obrelio.ui.model.bean;

public class BatchUploadBean {
}
