/*
 * Declares an empty class with no fields, no methods and no base type.
 */
package cn.com.obrelio.ui.adpter;

public class OnlineMakeAdapter{

}
