package file

/** A file of a download task; its size is 0 until known. */
interface IFile {
    val size: Long
}
