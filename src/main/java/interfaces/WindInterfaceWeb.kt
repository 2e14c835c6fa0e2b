/*
 * Web wind contract that is identical to the shared one, with no additions.
 */
package interfaces

interface WindInterfaceWeb: WindInterfaceCommon
