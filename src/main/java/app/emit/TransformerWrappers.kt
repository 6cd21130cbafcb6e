package app.emit

// Builds a transformer that runs the block with the emitter it is given.
fun <T> wrap(block: suspend Emitter<T>.() -> Unit): Transformer<T> {
	// GenericEmitter must be a Transformer<T> for this return to compile.
	return GenericEmitter(block)
}
