/*
 * Declares a class with no fields or methods.
 */
package mm.yp.purchasesdk.core;

public class ConfigParser {

}
