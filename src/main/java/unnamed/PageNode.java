package unnamed;

/**
 * One page of laid-out text: inclusive start and end indices into DictionaryCanvas.pageCodes,
 * linked to the pages before and after it.
 */
public final class PageNode
{
    public int pageNumber;
    public int startIndex;
    public int endIndex;
    public PageNode previousPage;
    public PageNode nextPage;
}
