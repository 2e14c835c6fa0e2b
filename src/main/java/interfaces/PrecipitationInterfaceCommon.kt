/*
 * Empty marker parent shared by the mobile and web precipitation contracts.
 */
package interfaces

interface PrecipitationInterfaceCommon
