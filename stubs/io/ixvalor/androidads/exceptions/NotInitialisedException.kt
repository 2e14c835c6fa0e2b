// Stand-in for the Ad Alliance ads SDK: thrown when a slot is asked for before setup.
package io.ixvalor.androidads.exceptions

class NotInitialisedException(message: String) : Exception(message)
