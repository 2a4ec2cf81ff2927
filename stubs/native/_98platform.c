/* Stands in for the platform's native library lib_98platform, which Platform loads with
   System.loadLibrary("_98platform"). It holds no functions: the Java classes do the work. */
