/*
 * Starts the view model's coroutine with a LaunchBody built from it, false and null.
 */
package welderex.app

class LaunchCoroutineLambda(
  val viewModel: HomeViewModel
): () -> Unit {
  override fun invoke() {
    viewModel.launch(coroutineBody = LaunchBody(viewModel, false, null))
  }
}
