package unnamed;

public interface CompleteListener<T>
{
	void onComplete( Task2<T> task );
}
