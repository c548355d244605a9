package uploads

/** Uploads files. */
class UploadService
