package viewmodel

/**
 * A one-off event of the grid screen that GridViewModel sends through its effects.
 */
interface GridState
