/*
 * Mobile-side alert contract that adds nothing to AlertInterfaceCommon's single method.
 */
package interfaces

interface AlertInterfaceMobile : AlertInterfaceCommon
