package dev.ixbelio.utils.coroutines.builder

import kotlinx.coroutines.CoroutineScope

/**
 * ## Function: onCatch15
 *
 * DE: Wrapper-Funktion zur Behandlung von Ausnahmen innerhalb eines `CoroutineScope`. Diese
 * Funktion führt die übergebene Catch-Logik mit der aufgetretenen Ausnahme im angegebenen
 * Scope aus.
 *
 * EN: Wrapper function for handling exceptions within a `CoroutineScope`. This function
 * executes the given catch logic with the caught exception on the given scope.
 *
 * FR: Fonction wrapper pour gérer les exceptions dans un `CoroutineScope`. Cette fonction
 * exécute la logique de gestion donnée avec l'exception interceptée sur le scope donné.
 *
 * @param scope: CoroutineScope
 * -------------------------------------------------------------------------------------------------------------------
 * DE: Der Coroutinen-Scope, auf dem der Catch-Block ausgeführt wird.
 *
 * EN: The coroutine scope on which the catch block is executed.
 *
 * FR: Le scope de coroutine sur lequel le bloc catch est exécuté.
 * -------------------------------------------------------------------------------------------------------------------
 *
 * @param throwable: Throwable
 * -------------------------------------------------------------------------------------------------------------------
 * DE: Die Ausnahme, die an den Catch-Block übergeben wird.
 *
 * EN: The exception that is passed to the catch block.
 *
 * FR: L'exception transmise au bloc catch.
 * -------------------------------------------------------------------------------------------------------------------
 *
 * @param onCatch: suspend CoroutineScope.(Throwable) -> Unit
 * -------------------------------------------------------------------------------------------------------------------
 * DE: Ein suspendierter Lambda-Ausdruck, der definiert, was passieren soll, wenn die Ausnahme im Scope
 * auftritt.
 *
 * EN: A suspendable lambda expression that defines what should happen when an exception occurs in the scope.
 *
 * FR: Une expression lambda suspensive qui définit ce qui doit se produire lorsqu'une exception se produit
 * dans le scope.
 * -------------------------------------------------------------------------------------------------------------------
 *
 * @return Unit
 * -------------------------------------------------------------------------------------------------------------------
 * DE: Diese Funktion gibt kein Ergebnis zurück.
 *
 * EN: This function does not return any result.
 *
 * FR: Cette fonction ne renvoie aucun résultat.
 * -------------------------------------------------------------------------------------------------------------------
 */
suspend fun onCatch15(scope: CoroutineScope, throwable: Throwable, onCatch: suspend CoroutineScope.(Throwable) -> Unit) {
    // `with` only makes `scope` the receiver here. It does not switch to the scope's dispatcher or
    // job, so the handler runs in the caller's coroutine and this function returns only after the
    // handler has finished.
    with (scope) {
        // `this` is `scope`, so the handler gets it as its receiver along with the same
        // `throwable`. Anything the handler throws, including a new exception, reaches the caller
        // directly because nothing here catches it.
        onCatch.invoke(this, throwable)
    }
}
