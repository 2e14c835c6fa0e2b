/*
 * Abstract base that is a Slave and also implements IData.
 */
package dev.ixbelio.utils.statemachine.conditionelements

abstract class Data : Slave(), IData
