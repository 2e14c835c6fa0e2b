/*
 * Mobile diagram contract, empty like its common parent, so it serves only as a marker type.
 */
package interfaces

interface DiagramInterfaceMobile : DiagramInterfaceCommon
