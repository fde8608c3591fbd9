package unnamed;

public interface CompleteListener<T>
{
	void onComplete( TaskImpl<T> task );
}
