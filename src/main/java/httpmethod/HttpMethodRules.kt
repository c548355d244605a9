package httpmethod

/** Which HTTP methods may carry a request body. */
object HttpMethodRules {

    @JvmStatic
    fun permitsRequestBody(method: String) = !(method == "GET" || method == "HEAD")
}
