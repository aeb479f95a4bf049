/*
 * Declares a helper class whose body has no fields or methods.
 */
package dcs.raj.cp.helper;

public class AlertDialogManager {
}
