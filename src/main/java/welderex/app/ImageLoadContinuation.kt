package welderex.app
