{"ret":"1","result":"1","desc":""}
