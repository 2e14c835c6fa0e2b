package interfaces

/**
 * Interface for diagram-related functionality
 */
interface DiagramInterfaceCommon
