package welderex.app

/** The app's module, named by ModuleNameProvider. */
class AppModule
