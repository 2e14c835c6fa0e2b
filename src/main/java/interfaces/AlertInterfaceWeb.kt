/*
 * Web-side alert contract that inherits only the common ISO8601 alert-data method, unchanged.
 */
package interfaces

interface AlertInterfaceWeb : AlertInterfaceCommon
